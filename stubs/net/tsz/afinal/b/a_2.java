package net.tsz.afinal.b;

/**
 * Small replacement for afinal's HTTP callback base class (shrunk name kept): a(total, current) reports progress,
 * a(T) the finished result; both are called on the main thread.
 */
public class a_2<T> {
    public void a(long count, long current) {
    }

    public void a(T t) {
    }
}
