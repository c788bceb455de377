/*
 * Read accessors for four string fields of an address; AddressProxy implements them.
 */
package app.realm;

public interface AddressFields {
	String realmGet$address1(); 

	String realmGet$address2();

	String realmGet$post_code();

	String realmGet$country();

}
