/*
 * Pairs one Sumcharm total with a list of Shouli records.
 */
package com.example.administrator.biqu.model;

import java.util.List;

public class Songli {
   public Sumcharm member;
   public List<Shouli> list;
}
