/*
 * Wraps a response: an int status and a list of ResultData rows. toString prints the status, then
 * the list through each row's toString.
 */
package com.dorrodor.beans.mytrylist;

import java.util.List;

public class TryListBean {
    private List<ResultData> resultData;
    /**
     * The int status reads 0 until it is set. resultData stays null until set, and its getter
     * returns that same list, not a copy.
     */
    private int status;

    public List<ResultData> getResultData() {
        return this.resultData;
    }

    public int getStatus() {
        return this.status;
    }

    public void setResultData(List<ResultData> resultData) {
        this.resultData = resultData;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String toString() {
        return "TryListBean [status=" + this.status + ", resultData=" + this.resultData + "]";
    }
}
