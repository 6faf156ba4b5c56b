package obtetec.utils;

/**
 * Class for 2D integer matrix.
 */
public class MatrixInt {

    /**
     * 2D int elements
     */
    public int[][] elements;

    /**
     * number of rows
     */
    int m;

    /**
     * number of columns
     */
    int n;

    /**
     * Constructs matrix given the number of rows and columns.
     */
    public MatrixInt(int m, int n) {
        this.m = m;
        this.n = n;

        // Sized m+1 by n+1 so that indices run from 1.
        elements = new int[m + 1][n + 1];
    }

    /**
     * Constructs matrix given the elements and the number of rows and columns.
     */
    public MatrixInt(int[][] elements, int m, int n) {
        // The given array is kept as is and must allow indices up to m and n.
        this.m = m;
        this.n = n;

        this.elements = elements;
    }

    /**
     * Converts this matrix into 1D array.
     *
     * @row - the start row index inclusive
     * @col - the start column index inclusive
     */
    public Array1DInt convertToArray1D(int row, int col, int size) {

        if (row > m || col > n) {
            System.err.println("MatrixInt.converToArray1D: Out of bound index of matrix!");
            return null;
        }

        int length = 0;
        // A size of 0 means everything from (row,col) to (m,n) in column order. Example: m=2, n=3,
        // row=2, col=2 gives 2*1+2-2+1=3 elements, which are row 2 of column 2 plus both rows of
        // column 3.
        if (size == 0) {
            length = m * (n - col) + m - row + 1;
        } else {
            length = size;
        }

        Array1DInt arr = new Array1DInt(length);

        int k = 1;
        for (int j = col; j < n + 1; j++)
            for (int i = 1; i < m + 1; i++) {
                // Only the first column skips rows above row; later columns start at row 1.
                if (!(j == col && i < row)) {
                    arr.elements[k++] = elements[i][j];
                    if (k > length)
                        return arr;
                }
            }

        return arr;
    }

    /**
     * Copies the elements of the 1D array into this matrix, starting from the
     * given location.
     */
    public void rejoindre(Array1DInt vec, int row, int col, int size) {
        if (row > m || col > n) {
            System.err.println("MatrixInt.rejoindre: Out of bound index of matrix!");
            return;
        }

        int length = 0;
        if (size == 0) {
            length = m * (n - col) + m - row + 1;
        } else {
            length = size;
        }

        int k = 1;
        for (int j = col; j < n + 1; j++)
            for (int i = 1; i < m + 1; i++) {
                if (!(j == col && i < row)) {
                    elements[i][j] = vec.elements[k++];
                    if (k > length)
                        return;
                }
            }
    }

    /**
     * Extract a sub-matrix with a specified number of rows and columns.
     */
    public MatrixInt subMatrix(int fromRow, int fromCol, int subRow, int subCol) {
        if (fromRow > m || fromCol > n) {
            System.err.println("Matrix.subMatrix: Out of bound index of matrix!");
            return null;
        }

        // subCol defaults to the ceiling of size over subRow, so for instance size 7 with 2 rows
        // gives 4 columns.
        int size = m * (n - fromCol) + m - fromRow + 1;

        if (subCol == 0) {
            if (size % subRow == 0)
                subCol = size / subRow;
            else
                subCol = size / subRow + 1;
        }

        int toRow = 1;
        int toCol = 1;
        MatrixInt subMat = new MatrixInt(subRow, subCol);

        for (int j = fromCol; j < n + 1; j++) {
            for (int i = (j == fromCol ? fromRow : 1); i < m + 1; i++) {
                // Unlike in MatrixDouble, writes go straight to the array, so writing beyond row
                // subRow throws ArrayIndexOutOfBoundsException.
                subMat.elements[toRow][toCol++] = this.elements[i][j];
                if (toCol > subCol) {
                    toCol = 1;
                    toRow++;
                }
            }
        }

        return subMat;
    }

    /**
     * Re-join the content of the sub matrix into this matrix.
     */
    public void rejoindre(MatrixInt mat, int fromRow, int fromCol,
                          int subRow, int subCol) {
        if (fromRow > m || fromCol > n) {
            System.err.println("Matrix.rejoindre: Out of bound index of matrix!");
            return;
        }

        int size = m * (n - fromCol) + m - fromRow + 1;
        int cont = 0;

        if (subCol == 0) {
            if (size % subRow == 0)
                subCol = size / subRow;
            else
                subCol = size / subRow + 1;
        }

        int toRow = 1;
        int toCol = 1;

        for (int j = fromCol; j < n + 1; j++)
            for (int i = (j == fromCol ? fromRow : 1); i < m + 1; i++) {
                // mat is read row by row while this matrix is filled down each column, from
                // fromRow in the first column and from row 1 in the later ones.
                this.elements[i][j] = mat.elements[toRow][toCol++];
                cont++;
                if (toCol > subCol) {
                    toCol = 1;
                    toRow++;
                }
                // Stops after size copies, even when mat holds more elements.
                if (cont == size)
                    return;
            }
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }
}
