/*
 * Shows the details of one transaction received through navigation arguments and lets the user
 * copy a text field to the clipboard. onCreateView inflates the data binding, reads the
 * transaction argument and hands both the transaction and the fragment itself to the layout.
 * onViewCreated then fills in the description, the coloured status and the localized type label in
 * code. The order matters: binding and transactionObject are assigned in onCreateView and read
 * later by bindTransaction and onCopyClick. onActivityCreated sets the host activity's title and
 * back icon.
 */
package vn.garlano.sellerwallet.data.ui.transaction_details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.DetailTransactionBinding;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionType;
import vn.garlano.sellerwallet.data.data.object.TransactionObject;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;

public class TransactionDetailsFragment extends BaseSellerFragment implements CopyClickListener {
    /**
     * Assigned in onCreateView. onCopyClick and bindTransaction dereference it, so they rely on
     * the view having been created.
     */
    DetailTransactionBinding binding;
    private TransactionObject transactionObject;
    /**
     * Maps a raw type string to a localized label by trimming it, upper-casing it and comparing it
     * with each TransactionType constant's toString. For example, " topup " becomes "TOPUP" and
     * matches only a constant whose toString is exactly that. The caller must pass non-null text,
     * since trim is called on it.
     */
    private String getTypeLabel(String type){
        if(getActivity()!=null){
            if(type.trim().toUpperCase().equals(TransactionType.TOPUP.toString())){
                return getActivity().getResources().getString(R.string.topup_str);
            }else if(type.trim().toUpperCase().equals(TransactionType.WITHDRAW.toString())){
                return getActivity().getResources().getString(R.string.withdraw_str);
            }else if(type.trim().toUpperCase().equals(TransactionType.TRANSFER.toString())){
                return getActivity().getResources().getString(R.string.trans_money_str);
            }else if(type.trim().toUpperCase().equals(TransactionType.REFUND.toString())){
                return getActivity().getResources().getString(R.string.refund_money_str);
            }else if(type.trim().toUpperCase().equals(TransactionType.COLLECT_FUND.toString())){
                return getActivity().getResources().getString(R.string.arrears_str);
            }else if(type.trim().toUpperCase().equals(TransactionType.ESCROW.toString())){
                return getActivity().getResources().getString(R.string.escrow_str);
            }
            else if(type.trim().toUpperCase().equals(TransactionType.UNESCROWED.toString())){
                return getActivity().getResources().getString(R.string.cancel_escrow_str);
            }
            else if(type.trim().toUpperCase().equals(TransactionType.HOLD.toString())){
                return getActivity().getResources().getString(R.string.hold_str);
            }else if(type.trim().toUpperCase().equals(TransactionType.UNHOLD.toString())){
                return getActivity().getResources().getString(R.string.return_money_hold_str);
            }
            else if(type.trim().toUpperCase().equals(TransactionType.PAID_ONLINE.toString())){
                return getActivity().getResources().getString(R.string.pair_online_evrevex_str);
            }
            else if(type.trim().toUpperCase().equals(TransactionType.TOPUP_COD.toString())){
                return getActivity().getResources().getString(R.string.topup_cod_str);
            }
            else if(type.trim().toUpperCase().equals(TransactionType.WITHDRAW_COD.toString())){
                return getActivity().getResources().getString(R.string.withdraw_cod_str);
            }
            else if(type.trim().toUpperCase().equals(TransactionType.REPAYMENT.toString())){
                return getActivity().getResources().getString(R.string.repayment_str);
            }
        }
        // Reached for an unrecognized type, or when the fragment is not attached to an activity.
        return "_";
    }

    private void bindTransaction(TransactionObject transactionObject){
        if(transactionObject!=null){
            // A positive namePacket is used as a string resource id and takes priority over the
            // plain description. A zero value or a missing escrow object falls back to
            // getDescription.
            if(transactionObject.getEscrowObject()!=null&&transactionObject.getEscrowObject().getNamePacket()>0){
                binding.descriptionTextView.setText(getResources().getString(transactionObject.getEscrowObject().getNamePacket()));
            }
            else{
                binding.descriptionTextView.setText(transactionObject.getDescription());
            }
            // A missing status is shown with the unescrow-processing text in orange rather than
            // left blank.
            if(transactionObject.getTransactionStatus()==null){
                binding.statusTextView.setText(getResources().getString(R.string.trans_process_unescrow_str));
                binding.statusTextView.setTextColor(getResources().getColor(R.color.color_orange_500));
            }
            else{
                // Statuses without a case here leave statusTextView untouched.
                switch (transactionObject.getTransactionStatus()){
                    case COMPLETED:
                        binding.statusTextView.setText(getResources().getString(R.string.common_success_str));
                        binding.statusTextView.setTextColor(getResources().getColor(R.color.color_green_500));
                        break;
                    // PENDING and PROCESSING share the processing label and orange colour; NEW
                    // below shows the same text and colour.
                    case PENDING:
                    case PROCESSING:
                        binding.statusTextView.setText(getResources().getString(R.string.processing_str));
                        binding.statusTextView.setTextColor(getResources().getColor(R.color.color_orange_500));
                        break;
                    case FAILED_FROM_PARTNER:
                        binding.statusTextView.setText(getResources().getString(R.string.fail_from_partner_str));
                        binding.statusTextView.setTextColor(getResources().getColor(R.color.color_red_500));
                        break;
                    case FAILED:
                        binding.statusTextView.setText(getResources().getString(R.string.common_fail_str));
                        binding.statusTextView.setTextColor(getResources().getColor(R.color.color_red_500));
                        break;
                    case NEW:
                        binding.statusTextView.setText(getResources().getString(R.string.processing_str));
                        binding.statusTextView.setTextColor(getResources().getColor(R.color.color_orange_500));
                        break;
                }
            }
            // The emptiness check also keeps a null type away from getTypeLabel. When it is
            // skipped, typeTextView keeps whatever text it already had.
            if(!TextUtils.isEmpty(transactionObject.getTransactionType())){
                binding.typeTextView.setText(getTypeLabel(transactionObject.getTransactionType()));
            }
        }
    }

    /**
     * Invoked from the layout through the fragment passed as viewModel. It copies only when
     * copyableTextView holds non-empty text.
     */
    @Override
    public void onCopyClick(View view) {
        //Copy
        if(!TextUtils.isEmpty(binding.copyableTextView.getText().toString())){
            UiUtils.copyToClipboard(getActivity(),binding.copyableTextView.getText().toString());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitleText(getResources().getString(R.string.transaction_detail_str));
        activity.setHomeIcon(getActivity().getResources().getDrawable(R.drawable.icon_24_arrow_back));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view for the container to
        // attach.
        binding = DetailTransactionBinding.inflate(inflater, container, false);
        // Without arguments, transactionObject stays null; the layout then receives null and
        // bindTransaction writes nothing. When arguments exist, fromBundle throws if the
        // transaction is missing or null.
        if (getArguments() != null) {
            transactionObject = TransactionDetailsFragmentArgs.fromBundle(getArguments()).getTransactionObject();
        }
        binding.setTransaction(transactionObject);
        // Passing the fragment as viewModel gives layout expressions access to onCopyClick.
        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so binding and the parsed transaction are both already set.
        bindTransaction(transactionObject);
    }


}
