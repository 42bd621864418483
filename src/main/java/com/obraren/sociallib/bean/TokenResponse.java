package com.obraren.sociallib.bean;

/**
 * 账单接口给出的 token
 */
public class TokenResponse {
}
