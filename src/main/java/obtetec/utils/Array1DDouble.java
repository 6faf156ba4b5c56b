package obtetec.utils;

/**
 * Class for 1D double array.
 */
public class Array1DDouble {

	/** the 1D double elements */
	public double[] elements;
	
	/** the length of the 1D double array */
	int length;
	
	/**
	 * Constructs a 1D double array given the specified length.
	 */
	public Array1DDouble(int length) {
		this.length = length;
		// One spare slot so that indices 1 to length can be used; the loops here count from 1.
		elements = new double[length + 1];
	}
	
	/**
	 * Constructs a 1D double array given the elements and the specified length.
	 */
	public Array1DDouble(double[] elements, int length) {
		this.length = length;
		// The given array is kept as is and needs length+1 slots for 1-based access.
		this.elements = elements;
	}
	
	/**
	 * Extract a sub-array given the specified start index.
	 */
	public Array1DDouble subArray1D(int start)
	{
		// Check if the start index is larger than the size of this array
		if(start > length)
			System.err.println("Array1DDouble.subArray: Error out of bound of array!");
		
		// Sub array the end elements of this array
		Array1DDouble subArr = new Array1DDouble(length-start+1);
		
		// Example: length 5 and start 3 give a sub-array of 3 holding elements 3, 4 and 5. The
		// bound check only warns and then carries on.
		int k=1;
		
		// Get the elements starting from start index to the end
		for(int i=start;i<length+1;i++)
			subArr.setElement(k++,elements[i]);
		
		return subArr;
	}
	
	/**
	 * Rejoins the subArray to the set of elements starting from the start index.
	 */
	public void reJoindre(Array1DDouble subArr, int start)
	{
		int k=1;
		// Reads subArr from index 1, so it must hold at least length-start+1 elements.
		for(int i=start;i<length+1;i++)
			elements[i] = subArr.elements[k++];
	}
	
	/**
	 * Convert the 1D array into matrix with specified number of rows.
	 */
	public MatrixDouble convertToMatrix(int rows)
	{
		int k = 0;
		int cols = 0;
		
		// Columns round up: length 7 over 3 rows gives 3 columns, filled column by column. The
		// unused tail of the last column stays 0.
		if(length%rows == 0)
			cols = length/rows;
		else
			cols = length/rows + 1;
		
		MatrixDouble mat = new MatrixDouble(rows,cols);
		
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

    public double[] getElements()
    {
        return elements;
    }

    public void setElements(double[] elements)
    {
        this.elements = elements;
    }

	public int getLength()
	{
		return length;
	}

	public void setLength(int length)
	{
		this.length = length;
	}
	
	public void setElement(int i, double element)
	{
		elements[i] = element;
	}
}
