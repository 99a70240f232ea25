/*
 * Builds a fixed set of Digest objects from dotted number strings once, when the interface's root
 * constant is first initialized. Some calls give a full dotted string; others give a relative
 * string plus a parent Digest built earlier, such as "6.3" under the "2.16.840.1.113733.1" parent.
 * Only the Digest built last is returned and kept as root, and this code stores none of the
 * others.
 */
package crypto.oid;

import identifiers.Digest;

public interface OidRegistry {
   /**
    * Interface fields are implicitly public, static and final, so buildRoot runs only once.
    */
   Digest root = buildRoot();

   static Digest buildRoot() {
      Digest arc113730 = new Digest("2.16.840.1.113730.1");
      new Digest("1", arc113730);
      new Digest("2", arc113730);
      new Digest("3", arc113730);
      new Digest("4", arc113730);
      new Digest("7", arc113730);
      new Digest("8", arc113730);
      new Digest("12", arc113730);
      new Digest("13", arc113730);
      Digest arc113733 = new Digest("2.16.840.1.113733.1");
      new Digest("6.3", arc113733);
      new Digest("6.9", arc113733);
      new Digest("6.11", arc113733);
      new Digest("6.13", arc113733);
      new Digest("6.15", arc113733);
      new Digest("8.1", arc113733);
      Digest arc113719 = new Digest("2.16.840.1.113719");
      new Digest("1.9.4.1", arc113719);
      Digest arc113533 = new Digest("1.2.840.113533.7");
      new Digest("65.0", arc113533);
      new Digest("66.10", arc113533);
      new Digest("1.3.6.1.5.5.8.1.2");
      new Digest("1.3.6.1.4.1.188.7.1.1.2");
      Digest arc3029 = new Digest("1.3.6.1.4.1.3029");
      // This child is itself the parent of the four entries that follow.
      Digest arc3029One = new Digest("1", arc3029);
      new Digest("1.1", arc3029One);
      new Digest("1.2", arc3029One);
      new Digest("1.3", arc3029One);
      new Digest("1.4", arc3029One);
      Digest arc1722 = new Digest("1.3.6.1.4.1.1722.12.2");
      new Digest("1.5", arc1722);
      new Digest("1.8", arc1722);
      new Digest("1.12", arc1722);
      new Digest("1.16", arc1722);
      new Digest("2.4", arc1722);
      new Digest("2.5", arc1722);
      new Digest("2.7", arc1722);
      new Digest("2.8", arc1722);
      new Digest("1.3.6.1.4.1.11591.4.11");
      return new Digest("1.3.6.1.4.1.18227.2.1");
   }
}
