// Stand-in for Play services' Continuation: runs after a task.
package n5;

public interface a_2 {
    Object h(i_2 task);
}
