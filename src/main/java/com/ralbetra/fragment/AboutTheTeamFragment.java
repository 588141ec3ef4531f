/*
 * Builds a team page from fixed texts and then adds member rows fetched from the network.
 * onCreateView inflates the layout, sets the two fixed description texts, gives each header
 * section a toggle listener, and starts the requests through getTeamMembers. The repository call
 * gets a handler bound to this fragment. A separate GET runs on a background thread, and a no-op
 * handler drops its reply. rootView is kept as a field because showTeamMembers finds the member
 * container in it, so that method works only after onCreateView has run.
 */
package com.ralbetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.LikeUsActivity;
import com.ralbetra.R;
import com.ralbetra.models.TeamMember;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.GetCall;
import com.ralbetra.util.ActionTitle;
import com.squareup.picasso.Picasso;

import app.text.CommonUtils;
import app.fragment.handlers.CollapseToggleListener;
import app.fragment.handlers.ExpandToggleListener;
import app.fragment.handlers.NoOpResponseHandler;
import app.fragment.handlers.TeamMembersTokenHandler;
import network.tasks.GetCallRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AboutTheTeamFragment extends Fragment {

	private static final String TAG = "AboutTheTeam";
	public static final int NO_FLAGS = 0;
	private TextView shrutiDescriptionTextView, keshavDescriptionTextView;
	private View rootView;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.about_the_team, container, false);
		ActionTitle.setActionTitle(getActivity());
		final RelativeLayout firstDescriptionLayout = (RelativeLayout) rootView
				.findViewById(R.id.keshav_description_layout);
		final TextView firstText = (TextView) rootView.findViewById(R.id.keshav_text);
		final RelativeLayout firstLayout = (RelativeLayout) rootView
				.findViewById(R.id.keshav_layout);
		final TextView firstExpand = (TextView) rootView.findViewById(R.id.keshav_expand);
		keshavDescriptionTextView = (TextView) rootView
				.findViewById(R.id.keshav_description_text_view);

		final RelativeLayout secondDescriptionLayout = (RelativeLayout) rootView
				.findViewById(R.id.shruti_description_layout);
		final RelativeLayout secondLayout = (RelativeLayout) rootView
				.findViewById(R.id.shruti_layout);
		final TextView secondText = (TextView) rootView.findViewById(R.id.shruti_text);
		final TextView secondExpand = (TextView) rootView.findViewById(R.id.shruti_expand);
		shrutiDescriptionTextView = (TextView) rootView
				.findViewById(R.id.shruti_description_text_view);

		shrutiDescriptionTextView.setText(getString(R.string.shruti_description));
		keshavDescriptionTextView.setText(getString(R.string.keshav_description));

		// Each section's listener gets this fragment plus the description layout, expand label and
		// title text it controls; the first section uses the collapse variant and the second uses
		// the expand variant.
		firstLayout.setOnClickListener(new CollapseToggleListener(this, firstDescriptionLayout, firstExpand, firstText));
		secondLayout.setOnClickListener(new ExpandToggleListener(
				this, secondDescriptionLayout, secondExpand, secondText));

		getTeamMembers();
		return rootView;
    }

	private void getTeamMembers() {
		UploadInfoModel uploadInfo = new UploadInfoModel
				.Builder("https://api.user.example/siteContent/team", getActivity())
				.build();
		TeamMembersTokenHandler responseHandler = new TeamMembersTokenHandler(this);
				// The repository is constructed but not stored; construction is the only call made
				// on it here.
				new APIRepository(uploadInfo, responseHandler);

		String url = "https://api.user.example/references/sitecontent/team";
		final FragmentActivity activity = getActivity();
		GetCall getCall = new GetCall(activity, url);
		// The GET's reply goes to a handler that does nothing with it.
		getCall.responseHandler = NoOpResponseHandler.INSTANCE;
		// The GET runs on a fresh single-thread executor, off the main thread; shutdown lets it
		// run and then ends the executor's thread.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new GetCallRunnable(getCall));
		executor.shutdown();
	}

	public void showTeamMembers(TeamMember[] serverResponse) {
		for (TeamMember teamMember : serverResponse) {
			final FragmentActivity activity = getActivity();
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			// Inflated without a parent, so layout attributes on the row's root are not applied
			// and addView later gives default layout parameters.
			View member = layoutInflater.inflate(R.layout.team_member, null);
			TextView name = (TextView) member.findViewById(R.id.member_name_text_view);
			TextView position = (TextView) member.findViewById(R.id.member_position_text_view);
			ImageView image = (ImageView) member.findViewById(R.id.member_image_view);
			name.setText(teamMember.getName());
			position.setText(teamMember.getPosition());
			// The image URL is the fixed base path followed by the member's photo value; for
			// example, photo "a.jpg" gives the base path ending in a.jpg.
			final StringBuilder stringBuilder = CommonUtils.newBuilder("https://user.example/resources/images/home/team/");
			stringBuilder.append(teamMember.getPhoto());
			String imageUrl = stringBuilder.toString();
			// Picasso loads the image asynchronously and shows the placeholder until it arrives;
			// the null callback means no success or error notice.
			Picasso.get()
					.load(imageUrl)
					.placeholder(R.drawable.ic_nav_p_icon)
					.into(image, null);
			// Rows are appended in array order and the container is never cleared, so each call
			// adds to the rows already shown; an empty array adds nothing.
			LinearLayout teamMembersLayout = (LinearLayout) rootView.findViewById(R.id.team_members_layout);
			teamMembersLayout.addView(member);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_like) {
			Intent in = new Intent(getActivity(), LikeUsActivity.class);
			// CLEAR_TOP finishes any activities above an existing instance of the target in its
			// task instead of stacking a new copy on top.
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			getActivity()
					.overridePendingTransition(R.anim.slide_down, R.anim.slide_up);
		} else if (itemId == android.R.id.home) {
			getActivity().onBackPressed();
		} else {
			// Unhandled items go to the superclass; both handled branches fall through to return
			// true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
