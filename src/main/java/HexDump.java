/**
 * Formats a string as a hex dump of eight chars per line: each char code in lowercase hex,
 * zero-padded to two digits, then the line's printable chars (0x20 to 0x7e) with "." for the rest.
 * A short last line is padded with three spaces per missing char, so for "AB" the text column
 * still starts at offset 25, as on a full line.
 */
class HexDump {
    public HexDump() {
    }
    
    public String toHexDump(String s) {
        StringBuffer h = new StringBuffer();
        StringBuffer ascii = new StringBuffer();
        int i;
        int l = s.length();
        for (i = 0; i < l; i++) {
            int code = s.charAt(i);
            if (code < 0) code = 256 + code;
            String hexCode = Integer.toHexString(code);
            if (hexCode.length() == 1) hexCode = "0" + hexCode;
            h.append(hexCode);

            if (code > 0x1f && code < 0x7f) {
                ascii.append(s.charAt(i));
            } else {
                ascii.append(".");
            }

            if ((i + 1) % 8 == 0) {
                h.append("  " + ascii + "\n");
                ascii = new StringBuffer();
            } else {
                h.append(" ");
            }
        }
        if (i % 8 != 0) {
            for (int i2 = 7 - i % 8; i2 >= 0; i2--) h.append("   ");
            h.append(" " + ascii + "\n");
        }

        return h.toString();
    }
}
