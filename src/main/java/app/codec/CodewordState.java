/*
 * Holds one cell's row, column, bucket, cluster and value, with the meaning of the constructor
 * arguments chosen by kind; kind 1 starts with value -1 until recomputeValue derives it from
 * cluster and bucket.
 */
package app.codec;

public final class CodewordState {
    public final int bucket;
    public final int cluster;
    public final int colIndex;
    public final int kind;
    public final int rowIndex;
    public int value;

    public CodewordState(int row, int col, int value, int bits, int kind) {
        this.kind = kind;
        // For kind 1 the third argument is the bucket and the fourth the cluster; otherwise the
        // second is the bucket, the third the cluster, the fourth the column, and value is bucket
        // plus cluster.
        switch (kind) {
            case 1:
                this.value = -1;
                this.rowIndex = row;
                this.colIndex = col;
                this.bucket = value;
                this.cluster = bits;
                return;
            default:
                this.rowIndex = row;
                this.colIndex = bits;
                this.bucket = col;
                this.cluster = value;
                this.value = col + value;
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return this.value + "|" + this.cluster;
            default:
                return super.toString();
        }
    }

    public boolean matchesBucket(int rowparity) {
        if (rowparity == -1) {
            return false;
        }
        // -1 never matches; otherwise the bucket must equal 0, 3 or 6, e.g. rowparity 7 gives (7 %
        // 3) * 3 = 3.
        return this.bucket == (rowparity % 3) * 3;
    }

    public void recomputeValue() {
        // Integer division: cluster 65 and bucket 6 give 2 * 3 + 2 = 8.
        this.value = ((this.cluster / 30) * 3) + (this.bucket / 3);
    }
}
