// Stand-in for the Marmalade loader's API (the engine host): hands out the current loader activity.
package com.ideaworks3d.marmalade;

public class LoaderAPI
{
    public static LoaderActivity getActivity()
    {
        return LoaderActivity.m_Activity;
    }
}
