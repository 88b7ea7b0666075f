/*
 * Declares no members; InnerMeMerchant uses it as the element type of its merchant file list.
 */
package com.dorrodor.beans.myindentbean;

public interface InnerListMeMerchantFiles {
}
