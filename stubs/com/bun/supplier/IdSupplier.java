// Stand-in for the advertising-id service's id holder (com.bun.supplier). Not the real SDK.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
