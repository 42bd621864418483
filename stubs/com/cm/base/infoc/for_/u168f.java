// Stand-in for the Cheetah Mobile infoc SDK's client info (obfuscated names kept): the values a record file's
// header carries, each held in a field of the same name until the SDK fills it.
package com.cm.base.infoc.for_;

public class u168f {

    public String ϙ, ₯, ヰ, ⰻ, ᡀ, ᙈ, ૡ, ና, Ⰱ, ᰁ, ᮎ, न;
    public short ᗋ, メ, ᚏ;
    public int ڍ, ၵ;
    public byte Ꮃ;

    public String ϙ() { return ϙ; }
    public String ₯() { return ₯; }
    public short ᗋ() { return ᗋ; }
    public short メ() { return メ; }
    public String ヰ() { return ヰ; }
    public int ڍ() { return ڍ; }
    public String ⰻ() { return ⰻ; }
    public String ᡀ() { return ᡀ; }
    public String ᙈ() { return ᙈ; }
    public String ૡ() { return ૡ; }
    public String ና() { return ና; }
    public String Ⰱ() { return Ⰱ; }
    public String ᰁ() { return ᰁ; }
    public byte Ꮃ() { return Ꮃ; }
    public short ᚏ() { return ᚏ; }
    public String ᮎ() { return ᮎ; }
    public int ၵ() { return ၵ; }
    public String न() { return न; }
}
