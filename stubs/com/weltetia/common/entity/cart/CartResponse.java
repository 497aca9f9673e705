package com.weltetia.common.entity.cart;

/** Stand-in for the framework's cart reply: result code (0 = added) and the reply JSON text. */
public class CartResponse {
    private final int resultCode;
    public String jsonObjectStr;

    public CartResponse(int resultCode, String jsonObjectStr) {
        this.resultCode = resultCode;
        this.jsonObjectStr = jsonObjectStr;
    }

    public int getResultCode() {
        return resultCode;
    }
}
