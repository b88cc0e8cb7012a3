/*
 * Part of the backend replacement (stubs/server): stand-in for the store's purchase check, the
 * store's server API that confirms a purchase token for a package and product. There is no store
 * here, so no purchase is ever confirmed: every token is unpaid / invalid, and PurchaseVerify
 * refuses it.
 *
 * Test hook: answer is a settable interface and nothing more. No code of the server, the app or the
 * start command sets it, and no setting, key or request reaches it; it stays null. A test alone may
 * set it to play a store that confirms purchases.
 */
package backend;

public final class StoreCheck {
    public interface Answer {
        boolean confirms(String packageName, String productId, String purchaseToken);
    }

    /** Test hook (see above): null except in a test. */
    public static volatile Answer answer;

    private StoreCheck() {
    }

    static boolean confirms(String packageName, String productId, String purchaseToken) {
        Answer a = answer;
        return a != null && a.confirms(packageName, productId, purchaseToken);
    }
}
