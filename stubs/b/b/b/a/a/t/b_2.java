package b.b.b.a.a.t;

/** Stand-in for the ads service's initialization status. */
public class b_2 {
}
