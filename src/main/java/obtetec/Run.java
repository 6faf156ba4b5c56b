/*
 * Program entry point; passes the command-line arguments unchanged to Main.execute.
 */
package obtetec;

public class Run {

    public static void main(String[] args) {
        Main.execute(args);
    }
}
