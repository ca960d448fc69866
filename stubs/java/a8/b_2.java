// Stand-in for Firebase's Provider: hands out a component.
package a8;

public interface b_2 {
    Object get();
}
