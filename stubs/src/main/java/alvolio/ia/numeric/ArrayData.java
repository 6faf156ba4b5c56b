/*
 * Stand-in for the host application's array of numbers.
 */
package alvolio.ia.numeric;

public interface ArrayData {

    int getSize();

    int getRank();
}
