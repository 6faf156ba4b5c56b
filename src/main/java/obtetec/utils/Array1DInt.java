package obtetec.utils;

/**
 * Class for 1D integer array.
 */
public class Array1DInt {
	
	/**
	 * The integer element of this array
	 */
	public int[] elements;
	
	/**
	 * The length of this array
	 */
	int length;
	
	/**
	 * Constructs an 1D array given the length of this array 
	 */
	public Array1DInt(int length) {
		this.length = length;
		// One spare slot so that indices 1 to length can be used.
		elements = new int[length + 1];
	}
	
	/**
	 * Constructs an 1D array given the elements and the given length of this array
	 */
	public Array1DInt(int[] elements, int length) {
		this.length = length;
		// The given array is kept as is and needs length+1 slots.
		this.elements = elements;
	}
	
	/**
	 * Extract a sub-array given the specified start index.
	 */
	public Array1DInt subArray1D(int start)
	{
		// check if the start index is larger than the length of that array
		if(start > length)
			System.err.println("Array1DDouble.subArray: Error out of bound of array!");
		
		// create a sub array of the end elements of this array.
		Array1DInt subArr = new Array1DInt(length-start+1);
		
		// Example: length 5 and start 2 give 4 elements, copied from index 2 onward. The bound
		// check above only warns.
		int k=1;
		for(int i=start;i<length+1;i++)
			subArr.elements[k++] = elements[i];
		
		return subArr;
	}
	
	/**
	 * Rejoin the sub array with the set of elements starts from the start index.
	 */
	public void reJoindre(Array1DInt subArr, int start)
	{
		int k=1;
		// subArr is read from index 1 and must hold length-start+1 elements.
		for(int i=start;i<length+1;i++)
			elements[i] = subArr.elements[k++];
	}
	
	/**
	 * Converts this array into matrix with the specified number of rows.
	 */
	public MatrixInt convertToMatrix(int rows)
	{
		int k = 0;
		int cols = 0;
		
		// Columns round up; for instance, length 10 over 4 rows gives 3 columns.
		if(length%rows == 0)
			cols = length/rows;
		else
			cols = length/rows + 1;
		
		MatrixInt mat = new MatrixInt(rows,cols);
		
		k=1;
		for(int j=1;j<cols+1;j++)
			for(int i=1;i<rows+1;i++)
			{
				mat.elements[i][j] = this.elements[k++];
				if(k > length)
					return mat;
			}
		return mat;
	}

	public int getLength()
	{
		return length;
	}

	public void setLength(int length)
	{
		this.length = length;
	}
}
