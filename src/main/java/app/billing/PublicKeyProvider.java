package app.billing;

/**
 * Supplies the public key given to startSetup to the billing client.
 */
final class PublicKeyProvider extends f.b.a.a.n.c_2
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
