// Stand-in for Firebase's Deferred: only its handler type, called when a deferred component becomes available.
package a8;

public interface a_2 {
    interface a_3 {
        void b(b_2 provider);
    }
}
