// Stand-in for the MSA advertising-id (OAID) SDK; not the vendor's code.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
