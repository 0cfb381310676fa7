/*
 * Supplies the key given to startSetup as the Billing configuration's public key, keeping the
 * library's other default settings.
 */
package app.billing;

import org.solovyev.android.checkout.Billing;

final class PublicKeyProvider extends Billing.DefaultConfiguration
{
    final String publicKey;

    PublicKeyProvider(String publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public String getPublicKey() {
        return this.publicKey;
    }
}
