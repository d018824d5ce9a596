// Stand-in of the payment SDK (billing service): its error codes. The stand-in never reports one.
package com.payment.support.enums;

public enum ErrorCode {
}
