// Stand-in for the advertising-id service's callback (com.bun.supplier). Not the real SDK.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
