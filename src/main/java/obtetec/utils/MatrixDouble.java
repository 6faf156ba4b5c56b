package obtetec.utils;

import org.apache.log4j.Logger;

/**
 * Class for 2D double matrix.
 */
public class MatrixDouble {

	/** the logger to use */
    public Logger logger = Logger.getLogger(MatrixDouble.class);

	/** the 2D double elements */
	public double[][] elements;

	/** the number of rows of this matrix */
	int m;

	/** the number of columns of this matrix */
	int n;

	/**
	 * Constructs a matrix given the specified number of rows and columns.
	 */
	public MatrixDouble(int m, int n) {
		this.m = m;
		this.n = n;

		// Sized m+1 by n+1 so that indices run from 1; the loops here never touch row 0 or column
		// 0.
		elements = new double[m + 1][n + 1];
	}

	/**
	 * Constructs a matrix given the elements and the specified number of rows
	 * and columns.
	 */
	public MatrixDouble(double[][] elements, int m, int n) {
		// Keeps the given array itself, which must allow indices up to m and n.
		this.elements = elements;
		this.m = m;
		this.n = n;
	}

	/**
	 * Converts this matrix into 1D array.
	 * 
	 * @row - the start row index inclusive
	 * @col - the start column index inclusive
	 */
	public Array1DDouble convertToArray1D(int row, int col, int size) {
		
		if(row>m || col>n)
		{
			System.err.println("Matrix.converToArray1D: Out of bound index of matrix!");
			return null;
		}
		
		int length = 0;
		// A size of 0 means everything from (row,col) to (m,n) in column order. Example: m=3, n=4,
		// row=2, col=3 gives 3*1+3-2+1=5 elements, which are rows 2 and 3 of column 3 plus all of
		// column 4.
		if(size==0)
			length = m * (n-col) + m - row + 1;
		else
			length = size;
		
		Array1DDouble arr = new Array1DDouble(length);
		
		int k = 1;
		for (int j = col; j < n + 1; j++)
			for (int i = 1; i < m + 1; i++)
			{
				// Only the first column skips rows above row; later columns start again at row 1.
				if(!(j==col && i < row))
				{
					arr.setElement(k++, elements[i][j]);
					if(k > length) 
						return arr;
				}
			}
		 
		return arr;
	}
	
	/**
	 * Copies the elements of the 1D array into this matrix, starting from the
	 * given location.
	 */
	public void rejoindre(Array1DDouble vec, int row, int col, int size)
	{
		if(row>m || col>n)
		{
			System.err.println("MatrixInt.rejoindre: Out of bound index of matrix!");
			return;
		}
		
		int length = 0;
		if(size==0)
			length = m * (n-col) + m - row + 1;
		else
			length = size;
		
		int k = 1;
		for (int j = col; j < n + 1; j++)
			for (int i = 1; i < m + 1; i++)
			{
				if(!(j==col && i < row))
				{
					elements[i][j] = vec.elements[k++];
					if(k > length) 
						return;
				}
			}
	}
	
	/**
	 * Extract a sub-matrix with specified number of rows and columns.
	 */
	public MatrixDouble subMatrix(int fromRow, int fromCol, int subRow, int subCol)
	{
		if(fromRow>m || fromCol>n)
		{
			System.err.println("MatrixDouble.subMatrix: Out of bound index of matrix!");
			return null;
		}
		
		// size counts the elements from (fromRow,fromCol) to the end, as in convertToArray1D.
		// subCol defaults to the ceiling of size over subRow.
		int size = m * (n-fromCol) + m - fromRow + 1;
				
		if(subCol==0)
		{
			if(size%subRow==0)
				subCol = size/subRow;
			else
				subCol = size/subRow + 1;
		}
		
		int toRow = 1;
		int toCol = 1;
		
		MatrixDouble subMat = new MatrixDouble(subRow,subCol);
		 
		for (int j = fromCol; j < n + 1; j++)
		{
			// The first column is read from fromRow down and the later ones from row 1, while
			// values fill subMat row by row.
			for (int i = (j == fromCol ? fromRow : 1); i < m + 1; i++)
			{
				// setElement drops values beyond subRow or subCol with a message instead of
				// throwing.
				subMat.setElement(toRow, toCol++, this.elements[i][j]);
				if(toCol > subCol)
				{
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
	public void rejoindre(MatrixDouble mat, int fromRow, int fromCol,
			int subRow, int subCol)
	{
		if(fromRow>m || fromCol>n)
		{
			System.err.println("Matrix.rejoindre: Out of bound index of matrix!");
			return;
		}
		
		int size = m * (n-fromCol) + m - fromRow + 1;
		int cont = 0;
		
		if(subCol==0)
		{
			if(size%subRow==0)
				subCol = size/subRow;
			else
				subCol = size/subRow + 1;
		}
		
		int toRow = 1;
		int toCol = 1;
			
		for (int j = fromCol; j < n + 1; j++)
			for (int i = (j == fromCol ? fromRow : 1); i < m + 1; i++)
			{
				this.elements[i][j] = mat.elements[toRow][toCol++];
				cont++;
				if(toCol > subCol)
				{
					toCol = 1;
					toRow++;
				}
				// Stops after size copies, even when mat holds more elements.
				if(cont == size)
					return;
			}
	}
	
	public double[][] getElements() {
		return elements;
	}

	public void setElements(double[][] elements) {
		this.elements = elements;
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
	
	/**
	 * Assigns an element to this matrix at a given location.
	 */
	public void setElement(int row, int col, double value)
	{
		// Only upper bounds are checked; index 0 is accepted, and a negative index throws.
		if(row>m || col>n)
		{
			System.err.println("Matrix.setElement: Out of bound index of matrix!");
			return;
		}
		
		elements[row][col] = value;
	}
}
