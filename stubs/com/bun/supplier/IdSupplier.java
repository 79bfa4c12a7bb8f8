// Stand-in for the device-identifier (OAID) SDK's id holder.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
