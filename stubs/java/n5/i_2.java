// Stand-in for Play services' Task: a task, of which the listeners here read nothing.
package n5;

public class i_2 {
}
