// Stand-in for Crashlytics' native component: the value the deferred proxy holds.
package e7;

public interface a_2 {
}
