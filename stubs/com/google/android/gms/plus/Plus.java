/* Stand-in for Google+ sign-in's Plus entry point (sign-in service, not rebuilt): the people API asks the client. */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final String API = "Plus.API";
    public static final String SCOPE_PLUS_LOGIN = "plus.login";
    public static final People PeopleApi = new People();

    private Plus() {
    }

    public static final class People {

        public Person getCurrentPerson(GoogleApiClient client) {
            return client.getCurrentPerson();
        }
    }
}
