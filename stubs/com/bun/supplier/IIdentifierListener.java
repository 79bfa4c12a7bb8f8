// Stand-in for the device-identifier (OAID) SDK's callback interface.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
