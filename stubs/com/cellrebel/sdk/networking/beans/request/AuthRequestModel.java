// Stand-in for the CellRebel SDK's AuthRequestModel (com.cellrebel.sdk.networking.beans.request,
// not served by any registry): the body of an authorization request; callers set no fields.
package com.cellrebel.sdk.networking.beans.request;

public class AuthRequestModel {
}
