package b.b.b.a.a.t;

/** Stand-in for the ads service's initialization listener. */
public interface c_2 {
    void a(b_2 initializationStatus);
}
