// Stand-in for the Tapjoy offer wall SDK: a placement request error (see README).
package com.tapjoy;

public class TJError {
}
