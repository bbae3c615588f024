// Stands in for Play services' Task continuation (named x3.a_2 in the first commit).
package x3;

public interface a_2 {
    Object m(i_2 task);
}
