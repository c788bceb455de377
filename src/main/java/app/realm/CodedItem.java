/*
 * Declares a weight getter and a code getter for implementing types.
 */
package app.realm;

public interface CodedItem {
  double getWeight();

  String realmGet$code();
}
