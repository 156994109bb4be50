/*
 * Shared product id strings for in-app billing purchases.
 */
package lottery.engine.utils.iab;

public interface IABConstants {
	String PRODUCT_ID_SUCCESSFUL_PURCHASE = "android.test.purchased",
	       PRODUCT_ID_UNLOCK = "unlock";	
}
