package app.codec;

import static org.junit.Assert.*;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.ECIStringBuilder;

import java.util.Arrays;

import org.junit.Test;

/** Expected values follow the PDF417 compaction tables (values = codeword / 30, codeword % 30). */
public class Pdf417DecoderTest {
    @Test
    public void textModesAndShifts() throws Exception {
        // A B | ll c | as D | ml 5 | pl ! | al ps | ; space | E ps(pad)
        int[] cw = {9, 1, 812, 813, 845, 760, 899, 26, 149};
        ECIStringBuilder out = new ECIStringBuilder();
        assertEquals(9, Pdf417Decoder.decodeText(cw, 1, out));
        assertEquals("ABcD5!; E", out.toString());
    }

    @Test
    public void textRawBytesAfterEciKeepLatchedLower() throws Exception {
        // A B | ll c | ECI 26 (UTF-8) | raw C3 | raw A9 | d space | 902 ends the segment
        int[] cw = {11, 1, 812, 927, 26, 913, 0xC3, 913, 0xA9, 116, 902};
        ECIStringBuilder out = new ECIStringBuilder();
        assertEquals(10, Pdf417Decoder.decodeText(cw, 1, out));
        assertEquals("ABc\u00e9d ", out.toString());
    }

    @Test
    public void numericGroupsAndBase900() throws Exception {
        // 1123 = 1*900 + 223; 902 closes the group; 105 gives 05; 900 is left to the caller.
        int[] cw = {6, 1, 223, 902, 105, 900};
        ECIStringBuilder out = new ECIStringBuilder();
        assertEquals(5, Pdf417Decoder.decodeNumeric(cw, 1, out));
        assertEquals("12305", out.toString());
        // 1000000 = 1*900^2 + 211*900 + 100: leading zeros stay.
        assertEquals("000000", Pdf417Decoder.decodeBase900ToBase10(new int[] {1, 211, 100}, 3));
        // 2023 = 2*900 + 223 has no leading 1.
        assertThrows(FormatException.class, () -> Pdf417Decoder.decodeBase900ToBase10(new int[] {2, 223}, 2));
    }

    @Test
    public void boundingBoxFillsMissingSide() throws Exception {
        BitMatrix m = new BitMatrix(10, 20);
        ResultPoint tr = new ResultPoint(8.6f, 2.4f);
        ResultPoint br = new ResultPoint(9.2f, 15.8f);
        BoundingBox box = new BoundingBox(m, new ResultPoint(5, 5), null, tr, br);
        assertEquals(0f, box.topLeft.getX(), 0f);
        assertEquals(15.8f, box.bottomLeft.getY(), 0f);
        assertArrayEquals(new int[] {0, 9, 2, 15}, new int[] {box.minX, box.maxX, box.minY, box.maxY});
        box = new BoundingBox(m, new ResultPoint(1, 3), new ResultPoint(2, 12), tr, null);
        assertEquals(9f, box.topRight.getX(), 0f);
        assertArrayEquals(new int[] {1, 9, 3, 12}, new int[] {box.minX, box.maxX, box.minY, box.maxY});
        assertThrows(NotFoundException.class, () -> new BoundingBox(m, null, new ResultPoint(1, 3), tr, null));
    }

    @Test
    public void frequencyCounterKeepsTies() {
        FrequencyCounter c = new FrequencyCounter();
        assertEquals(0, c.mostFrequent().length);
        for (int v : new int[] {3, 7, 7, 3, 5}) {
            c.increment(v);
        }
        int[] best = c.mostFrequent();
        Arrays.sort(best);
        assertArrayEquals(new int[] {3, 7}, best);
    }

    @Test
    public void codewordStateKinds() {
        // Kind 1, a codeword: row unknown (-1) until the row-indicator rule (value/30)*3 + bucket/3.
        CodewordState cw = new CodewordState(4, 7, 6, 65, 1);
        assertEquals("-1|65", cw.toString());
        cw.recomputeValue();
        assertEquals("8|65", cw.toString());
        // Bucket 6 belongs to rows with row % 3 == 2.
        assertTrue(cw.matchesBucket(5));
        assertFalse(cw.matchesBucket(4));
        assertFalse(cw.matchesBucket(-1));
        // Kind 0, barcode metadata: the row count is the upper plus the lower part.
        assertEquals(14, new CodewordState(3, 10, 4, 2, 0).value);
    }
}
