// Stand-in for Play services' OnSuccessListener: receives a task's result.
package n5;

public interface f_2 {
    void g(Object result);
}
