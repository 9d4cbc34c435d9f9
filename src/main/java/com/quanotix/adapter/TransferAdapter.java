package com.quanotix.adapter;

/**
 * Named only as the type of an unused field of BaseFragment.
 */
public class TransferAdapter {
}
