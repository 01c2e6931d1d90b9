/*
 * Shows the about-us screen: onCreateView inflates a view binding and keeps it, onViewCreated
 * writes text into it, and onDestroyView drops it.
 */
package com.bramedor.falconheavy.ui.aboutus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.FragmentAboutusBinding

class AboutUsFragment : Fragment() {

    private var binding: FragmentAboutusBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        FragmentAboutusBinding.inflate(inflater, container, false).also { binding = it }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops the fragment holding the old views after they are destroyed; the
        // next onCreateView sets the binding again.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.textAboutus.text = "GG"

    }





}
