/*
 * Decodes PDF417 text and numeric compaction segments into an ECIStringBuilder. The codeword array
 * holds its count of used codewords in element 0, and decodeText and decodeNumeric each read from
 * a start index until a mode codeword or that count, returning the index where the caller should
 * resume. Text codewords are split into two sub-values and passed to decodeTextCodewords, a
 * sub-mode state machine that returns the latched mode so decoding carries on correctly after an
 * ECI change. Numeric groups are converted from base 900 to decimal with the precomputed
 * POWERS_OF_900 table.
 */
package app.codec;

import com.google.zxing.FormatException;
import com.google.zxing.common.ECIStringBuilder;

import java.math.BigInteger;

public abstract class Pdf417Decoder {
    public static final char[] PUNCTUATION_CHARS = ";<>@[\\]_`~!\r\t,:\n-.$/\"|*()?{}'".toCharArray();
    public static final char[] MIXED_CHARS = "0123456789&\r\t,:#-.$/+%*=^".toCharArray();
    /**
     * Holds exponents 0 through 15; decodeNumeric groups at most 15 codewords, so it needs
     * exponents up to 14.
     */
    public static final BigInteger[] POWERS_OF_900 = new BigInteger[16];

    static {
        POWERS_OF_900[0] = BigInteger.ONE;
        BigInteger base = BigInteger.valueOf(900);
        POWERS_OF_900[1] = base;
        for (int i = 2; i < POWERS_OF_900.length; i++) {
            POWERS_OF_900[i] = POWERS_OF_900[i - 1].multiply(base);
        }
    }

    // The decimal value must start with a marker digit 1, which is dropped.
    public static String decodeBase900ToBase10(int[] codewords, int count) throws FormatException {
        BigInteger value = BigInteger.ZERO;
        for (int i = 0; i < count; i++) {
            // Codeword i is weighted by 900^(count - i - 1), so [1, 100] gives 900 + 100 = 1000,
            // the string "1000", and the result "000".
            value = value.add(POWERS_OF_900[(count - i) - 1].multiply(BigInteger.valueOf((long) codewords[i])));
        }
        String digits = value.toString();
        // A count of 0 leaves the value at zero, giving "0", which fails this check and throws;
        // any leading digit other than 1 also throws.
        if (digits.charAt(0) != '1') {
            throw FormatException.getFormatInstance();
        }
        return digits.substring(1);
    }

    // Modes are numbered from 1: alpha, lower, mixed, punctuation, alpha shift, punctuation shift.
    // Returns the mode that is latched at the end.
    public static int decodeTextCodewords(int[] textCodewords, int[] byteCodewords, int length, ECIStringBuilder resultBuilder, int latchedMode) {
        // subMode is the mode for the next value and latchedMode changes only on latches, so the
        // shift sub-modes 5 and 6 apply to one value and then fall back to priorToShiftMode.
        int subMode = latchedMode;
        int priorToShiftMode = subMode;
        for (int index = 0; index < length; index++) {
            int code = textCodewords[index];
            char ch = '\0';
            // Subtracting one maps sub-mode 1 (alpha) to case 0, through sub-mode 6 (punctuation
            // shift) to case 5.
            switch (subMode - 1) {
                case 0:
                    // Values 0–25 become 'A'–'Z' by adding 65, e.g. 2 gives 'C'; 27 latches lower,
                    // 28 latches mixed and 29 shifts to punctuation for one value.
                    if (code < 26) {
                        ch = (char) (code + 65);
                    } else {
                        switch (code) {
                            case 26:
                                ch = ' ';
                                break;
                            case 27:
                                latchedMode = 2;
                                subMode = 2;
                                break;
                            case 28:
                                latchedMode = 3;
                                subMode = 3;
                                break;
                            case 29:
                                priorToShiftMode = subMode;
                                subMode = 6;
                                break;
                            case 900:
                                latchedMode = 1;
                                subMode = 1;
                                break;
                            case 913:
                                // The raw byte that decodeText stored at the same index is
                                // appended directly, so ch stays '\0' and nothing more is added.
                                resultBuilder.append((char) byteCodewords[index]);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 1:
                    if (code < 26) {
                        // Values 0–25 become 'a'–'z' by adding 97; 27 shifts to alpha for a single
                        // uppercase letter, and 28 and 29 act as in alpha mode.
                        ch = (char) (code + 97);
                    } else {
                        switch (code) {
                            case 26:
                                ch = ' ';
                                break;
                            case 27:
                                priorToShiftMode = subMode;
                                subMode = 5;
                                break;
                            case 28:
                                latchedMode = 3;
                                subMode = 3;
                                break;
                            case 29:
                                priorToShiftMode = subMode;
                                subMode = 6;
                                break;
                            case 900:
                                latchedMode = 1;
                                subMode = 1;
                                break;
                            case 913:
                                resultBuilder.append((char) byteCodewords[index]);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 2:
                    if (code < 25) {
                        // Values 0–24 index MIXED_CHARS; 25 latches punctuation, 27 latches lower
                        // and 28 latches alpha.
                        ch = MIXED_CHARS[code];
                    } else {
                        switch (code) {
                            case 25:
                                latchedMode = 4;
                                subMode = 4;
                                break;
                            case 26:
                                ch = ' ';
                                break;
                            case 27:
                                latchedMode = 2;
                                subMode = 2;
                                break;
                            case 28:
                                latchedMode = 1;
                                subMode = 1;
                                break;
                            case 29:
                                priorToShiftMode = subMode;
                                subMode = 6;
                                break;
                            case 900:
                                latchedMode = 1;
                                subMode = 1;
                                break;
                            case 913:
                                resultBuilder.append((char) byteCodewords[index]);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 3:
                    if (code < 29) {
                        // Values 0–28 index PUNCTUATION_CHARS, and 29 or 900 latch back to alpha.
                        ch = PUNCTUATION_CHARS[code];
                    } else if (code == 29 || code == 900) {
                        latchedMode = 1;
                        subMode = 1;
                    } else if (code == 913) {
                        resultBuilder.append((char) byteCodewords[index]);
                    }
                    break;
                case 4:
                    if (code < 26) {
                        // After one letter or space the alpha shift returns to the prior mode; a
                        // 900 instead leaves subMode at alpha without changing latchedMode.
                        ch = (char) (code + 65);
                        subMode = priorToShiftMode;
                    } else if (code == 26) {
                        ch = ' ';
                        subMode = priorToShiftMode;
                    } else {
                        subMode = code != 900 ? priorToShiftMode : 1;
                    }
                    break;
                case 5:
                    if (code < 29) {
                        ch = PUNCTUATION_CHARS[code];
                        subMode = priorToShiftMode;
                    } else if (code == 29 || code == 900) {
                        // 29 or 900 end the punctuation shift in alpha sub-mode, but latchedMode
                        // is left as it was.
                        subMode = 1;
                    } else {
                        if (code == 913) {
                            resultBuilder.append((char) byteCodewords[index]);
                        }
                        subMode = priorToShiftMode;
                    }
                    break;
                default:
                    break;
            }
            // '\0' marks values that produce no character: mode changes, raw bytes already
            // appended, and unhandled values.
            if (ch != '\0') {
                resultBuilder.append(ch);
            }
        }
        // The latched mode, not subMode, is returned, so a shift pending at the end of the buffer
        // is not carried into the next call.
        return latchedMode;
    }

    // Reads numeric codewords in groups of up to 15; a mode codeword ends the segment and is not consumed.
    public static int decodeNumeric(int[] codewords, int codeIndex, ECIStringBuilder resultBuilder) throws FormatException {
        // Groups are capped at 15 codewords, which keeps the base-900 conversion within the
        // POWERS_OF_900 table.
        int[] numericCodewords = new int[15];
        boolean end = false;
        while (true) {
            int count = 0;
            int code;
            do {
                int total = codewords[0];
                // Once end is set, the next pass returns codeIndex without reading further.
                if (codeIndex >= total || end) {
                    return codeIndex;
                }
                int next = codeIndex + 1;
                code = codewords[codeIndex];
                // Reaching the last codeword sets end so the current group is flushed and the
                // method then returns.
                if (next == total) {
                    end = true;
                }
                if (code >= 900) {
                    // These mode codewords set end without advancing codeIndex, so the returned
                    // index points at the mode codeword for the caller; other values of 900 or
                    // more are skipped, and 902 also closes the current group.
                    if (code == 900 || code == 901 || code == 927 || code == 928
                            || code == 922 || code == 923 || code == 924) {
                        end = true;
                        continue;
                    }
                } else {
                    numericCodewords[count] = code;
                    count++;
                }
                codeIndex = next;
            } while (count % 15 != 0 && code != 902 && !end || count <= 0);
            String digits = decodeBase900ToBase10(numericCodewords, count);
            resultBuilder.append(digits);
        }
    }

    // Splits each codeword into two text values; a mode codeword ends the segment and is not consumed.
    public static int decodeText(int[] codewords, int codeIndex, ECIStringBuilder resultBuilder) throws FormatException {
        // Each codeword yields at most two values, so twice the remaining count bounds both
        // buffers.
        int[] textCodewords = new int[(codewords[0] - codeIndex) * 2];
        int[] byteCodewords = new int[(codewords[0] - codeIndex) * 2];
        boolean end = false;
        int index = 0;
        int mode = 1;
        while (codeIndex < codewords[0] && !end) {
            int code = codewords[codeIndex];
            codeIndex++;
            if (code < 900) {
                // A codeword below 900 splits into a high and a low base-30 value, e.g. 123 gives
                // 4 and 3.
                textCodewords[index] = code / 30;
                textCodewords[index + 1] = code % 30;
                index += 2;
            } else {
                switch (code) {
                    case 900:
                        // 900 is kept as a single value so decodeTextCodewords switches back to
                        // alpha at that point.
                        textCodewords[index] = 900;
                        index++;
                        break;
                    case 901:
                    case 902:
                    case 922:
                    case 923:
                    case 924:
                    case 928:
                        // Stepping back leaves the mode codeword unconsumed, so the returned index
                        // points at it for the caller.
                        codeIndex--;
                        end = true;
                        break;
                    case 913:
                        // The codeword after 913 is stored as a raw byte at the same index, and
                        // both are consumed.
                        textCodewords[index] = 913;
                        byteCodewords[index] = codewords[codeIndex];
                        codeIndex++;
                        index++;
                        break;
                    case 927:
                        // Text gathered before the ECI is decoded first, the ECI value from the
                        // next codeword is appended, and the buffers restart empty while the mode
                        // carries over.
                        mode = decodeTextCodewords(textCodewords, byteCodewords, index, resultBuilder, mode);
                        resultBuilder.appendECI(codewords[codeIndex]);
                        codeIndex++;
                        if (codeIndex > codewords[0]) {
                            throw FormatException.getFormatInstance();
                        }
                        textCodewords = new int[(codewords[0] - codeIndex) * 2];
                        byteCodewords = new int[(codewords[0] - codeIndex) * 2];
                        index = 0;
                        break;
                    default:
                        break;
                }
            }
        }
        // The final flush uses the carried mode; its returned mode is not needed because the
        // segment ends here.
        decodeTextCodewords(textCodewords, byteCodewords, index, resultBuilder, mode);
        return codeIndex;
    }
}
