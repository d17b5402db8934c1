/*
 * Spinner selection handler that switches the app between Arabic and English. It maps the selected
 * label, written in either language, to a language code. When that code differs from the current
 * locale, it sets the default locale and updates the configuration of both the fragment's
 * resources and the base context's resources. It then closes the activities of this task and
 * starts MainActivity again, so the screens are rebuilt in the new language.
 */
package com.zenrolor.utv.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

import com.zenrolor.utv.ui.activities.MainActivity;

import java.util.Locale;

class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    final  MoreFragment fragment;

    LanguageSelectedListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        Locale currentLocale = fragment.getResources().getConfiguration().locale;
        Configuration config = new Configuration();
        final String item = parent.getItemAtPosition(position).toString();

        // Stays null for any label other than the four matched ones, so an unknown item changes
        // nothing.
        String newLang = null;
        if(item.equals("Arabic") || item.equals(("عربي")))
            newLang = "ar";
        else if(item.equals("English") || item.equals(("انجليزي")))
            newLang = "en";

        if (newLang != null) {
            // Without this check, the spinner's first report after setup would restart the
            // activity again even though the language is already in use.
            if (!newLang.equals(currentLocale.getLanguage())) {
                // app locale
                Locale locale = new Locale(newLang);

                Locale.setDefault(locale);
                config.locale = locale;
                config.setLayoutDirection(locale);
                fragment.getResources().updateConfiguration(config, fragment.getResources().getDisplayMetrics());
                // The base context gets the same configuration as the fragment's resources, so
                // anything read through it also uses the new locale before the restart.
                fragment.getActivity().getBaseContext().getResources() .updateConfiguration(config, fragment.getActivity().getBaseContext().getResources().getDisplayMetrics() );

                Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // finishAffinity() closes this task's activities before MainActivity starts, and
                // FLAG_ACTIVITY_NEW_TASK lets it start after that.
                fragment.getActivity().finishAffinity();
                fragment.getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
