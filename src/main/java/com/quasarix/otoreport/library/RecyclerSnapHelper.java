package com.quasarix.otoreport.library;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Snaps a card list so every scroll settles with the card nearest the centre centred.
 */
public class RecyclerSnapHelper extends LinearSnapHelper {
}
