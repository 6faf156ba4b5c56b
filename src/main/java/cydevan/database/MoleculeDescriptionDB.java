/*
 * Describes one molecule together with its table of temperatures and log10 partition values. It
 * turns that table into a partition value at any temperature by clamping at the table's ends and
 * interpolating linearly between neighbouring points. Static helpers format quantum-number strings
 * and round them to an integer J.
 */
package cydevan.database;

import cydevan.common.SqlPartitionMole;

import java.util.Arrays;

public class MoleculeDescriptionDB extends SimpleMoleculeDescriptionDB{
	private double[] tempList = {10.};
	private double[] qlogsList = {10.};

	public MoleculeDescriptionDB(int tag, String name, double[] tempList, double[] qlogsList){
		super(tag, name);
		this.tempList = Arrays.copyOf(tempList, tempList.length);
		this.qlogsList = Arrays.copyOf(qlogsList, qlogsList.length);
	}


	/**
	 * For tags listed in SqlPartitionMole, data loaded from that class replaces the catalogue
	 * table unless its file cannot be read. An empty temperature table yields 0.
	 */
	public double buildQt(double temperature){
		double[] qlogList = qlogsList;
		double[] temperatureList = tempList;
		if(SqlPartitionMole.inSqlPartitionMoleList(tag)){
			SqlPartitionMole sqlPart = new SqlPartitionMole();
			sqlPart.loadSqlPartitionMoleFile(tag);
			if (sqlPart.getZptArray() != null) {
				qlogList = sqlPart.getZplArray();
				temperatureList = sqlPart.getZptArray();
			}
		}

		if (temperatureList.length == 0) {
			return 0;
		}
		return sqlPartitionFunction2(temperature, temperatureList, qlogList);
	}

	/**
	 * Assumes the temperatures are in descending order, as the catalogue gives them. Example with
	 * points at 150 and 75 K: at 100 K the first point at or below 100 is 75, so qt = Q150 +
	 * (150-100)(Q75-Q150)/75, two thirds of the way. The interpolation is on Q itself, not on its
	 * log.
	 */
	public double sqlPartitionFunction2(double temperature,double[] temperatureList, double[] qlogList){
		double qt = 1.0;

		int szx = temperatureList.length;
		double[] qpartition = new double[szx];
		for(int i=0;i<szx;i++){
			qpartition[i] = Math.pow(10.0, qlogList[i]);
		}
		
		if (temperatureList[0] <= temperature) {
			qt = qpartition[0];
		} else if (temperatureList[szx - 1] >= temperature) {
			qt = qpartition[szx - 1];
		} else {
			for(int i=0;i<szx;i++) {
				if (temperatureList[i] <= temperature) {
					qt = (qpartition[i-1] + (( (temperatureList[i-1] - temperature) * (qpartition[i] - qpartition[i-1]) ) / (temperatureList[i-1] - temperatureList[i])));
					break;
				}
			}
		}
		return qt;
	}

	/**
	 * Splits an upper:lower colon list in half, so "5:1:4:4:1:3" gives "(5 1 4 _ 4 1 3)". Any
	 * failure returns the input wrapped in parentheses.
	 */
	static public String constitueLine(String originString){
		try{
			String upper = "";
			String lower = "";
			String[] tabLine = originString.split(":");
			int nblines = tabLine.length / 2;
			for(int i=0;i<nblines-1; i++){
				upper = upper + tabLine[i] + " ";
				lower = lower + tabLine[i+nblines]+ " ";
			}
			upper = upper + tabLine[nblines-1];
			lower = lower + tabLine[nblines*2-1];
			return "(" + upper + " _ " + lower +")";
		}catch(Exception e){
			return "(" + originString + ")";
		}
	}

	/**
	 * Rounds half values up, so "4.5" gives 5. Text that is not a number makes parseDouble throw.
	 */
	public static int constituteTheJ(String finalQuantic){
		int JNumber = 0;
		try{
			JNumber = Integer.parseInt(finalQuantic);
		}catch (Exception e){
			JNumber = (int)(Double.parseDouble(finalQuantic) + 0.5);
		}
		
		return JNumber;
	}
}
