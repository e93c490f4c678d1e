// Stand-in for the Cosmic platform's deploy package of a form: its design metadata, as read from and written to a .dym.
package kd.bos.metadata.deploy;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.serialization.DCBinder;
import kd.bos.entity.mulentities.QuerySelectField;
import kd.bos.metadata.DesignMeta;
import kd.bos.metadata.entity.BillEntity;
import kd.bos.metadata.entity.DesignEntityMeta;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.entity.QueryEntity;
import kd.bos.metadata.entity.businessfield.BasedataField;
import kd.bos.metadata.entity.commonfield.DecimalField;
import kd.bos.metadata.entity.commonfield.IntegerField;
import kd.bos.metadata.entity.commonfield.LargeTextField;
import kd.bos.metadata.entity.commonfield.MuliLangTextField;
import kd.bos.metadata.entity.commonfield.TextField;
import kd.bos.metadata.form.DesignFormMeta;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.FormOperation;
import kd.bos.metadata.form.FormPlugin;
import kd.bos.metadata.form.PrintMetadata;

public class DeployMetadata {
	private static final DCBinder BINDER = new DCBinder(DeployMetadata.class, DesignFormMeta.class, DesignEntityMeta.class,
			PrintMetadata.class, EntityMetadata.class, MainEntity.class, QueryEntity.class, QuerySelectField.class,
			TextField.class, MuliLangTextField.class, LargeTextField.class, IntegerField.class, DecimalField.class,
			BasedataField.class, FormMetadata.class, FormOperation.class, FormPlugin.class, BillEntity.class, EntryEntity.class);

	private String id;
	private String masterId;
	private final List<DesignMeta> designMetas = new ArrayList<>();

	public static DCBinder getDCBinder() {
		return BINDER;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMasterId() {
		return masterId;
	}

	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	public List<DesignMeta> getDesignMetas() {
		return designMetas;
	}
}
