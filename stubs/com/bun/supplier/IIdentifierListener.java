// Stand-in for the MSA advertising-id (OAID) SDK; not the vendor's code.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
