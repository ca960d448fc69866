// Stand-in for Play services' OnCompleteListener: told when a task completes.
package n5;

public interface d_2 {
    void f(i_2 task);
}
